package oracle.jbo.dt.objects;

import java.io.File;

import oracle.ide.model.Project;

/**
 * Stand-in for ADF's JboApplication: the business components of a project
 */
public class JboApplication
{
  public JboApplication(Project project)
  {
    this.project = project;
  }

  /**
   * @return the object whose XML file is that name's path under the project, or null
   */
  public JboBaseObject findObjectByName(String name)
  {
    JboBaseObject object = new JboBaseObject(project, name);
    return new File(object.getXMLFileURL().getPath()).isFile() ? object : null;
  }

  private final Project project;
}
