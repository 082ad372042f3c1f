package oracle.jbo.dt.jdevx;

import oracle.ide.model.Project;
import oracle.jbo.dt.objects.JboApplication;

/**
 * Stand-in for ADF's JdvApplication
 */
public final class JdvApplication
{
  public static JboApplication findApplicationInstance(Project project)
  {
    return new JboApplication(project);
  }
}
