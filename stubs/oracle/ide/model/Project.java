package oracle.ide.model;

import java.io.File;
import java.net.MalformedURLException;

/**
 * Stand-in for JDeveloper's Project: a project folder
 */
public class Project extends Node
{
  public Project(File folder) throws MalformedURLException
  {
    super(folder.getAbsoluteFile().toURI().toURL());
  }
}
