package oracle.jbo.dt.objects;

import oracle.ide.model.Project;

/**
 * Stand-in for ADF's JboAppModule: an application module
 */
public class JboAppModule extends JboBaseObject
{
  public JboAppModule(Project project, String fullName)
  {
    super(project, fullName);
  }

  public JboPackage getPackage()
  {
    return new JboPackage();
  }
}
