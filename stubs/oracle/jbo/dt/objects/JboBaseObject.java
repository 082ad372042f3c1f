package oracle.jbo.dt.objects;

import java.net.MalformedURLException;
import java.net.URL;

import oracle.ide.model.Project;

/**
 * Stand-in for ADF's JboBaseObject: a business component, whose XML file is its
 * full name's path under the project
 */
public class JboBaseObject
{
  public JboBaseObject(Project project, String fullName)
  {
    this.project = project;
    this.fullName = fullName;
  }

  public String getFullName()
  {
    return fullName;
  }

  public URL getXMLFileURL()
  {
    try
    {
      return new URL(project.getURL(), fullName.replace('.', '/') + ".xml");
    }
    catch (MalformedURLException ex)
    {
      throw new IllegalArgumentException(ex);
    }
  }

  private final Project project;
  private final String fullName;
}
