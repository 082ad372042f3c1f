package oracle.ide;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.JPanel;

import oracle.bc4j.tester.res.Bundle;
import oracle.ide.model.Project;
import oracle.ide.runner.AbstractStarterFactory;
import oracle.ide.runner.RunProcess;
import oracle.ide.runner.Starter;
import oracle.jbo.dt.jdevx.jbotester.TesterAddin;
import oracle.jbo.dt.objects.JboAppModule;
import oracle.jdeveloper.runner.JRunProcess;

/**
 * Stand-in for JDeveloper's Ide. Its main plays the IDE's part in the example:
 * main(projectFolder, appModuleFullName) loads the add-in and runs the tester
 * on that application module through the registered runner.
 */
public final class Ide
{
  public static void main(String[] args) throws Exception
  {
    setActiveProject(new Project(new File(args[0])));
    System.out.println(ResourceBundle.getBundle("oracle.bc4j.tester.res.Bundle")
                       .getString(Bundle.EXTENSION_NAME));
    new TesterAddin().initialize();
    JRunProcess run = new JRunProcess();
    runs.add(run);
    JboAppModule appModule = new JboAppModule(activeProject, args[1]);
    for (AbstractStarterFactory factory : AbstractStarterFactory.getStarterFactories())
    {
      Starter starter = factory.createStarter(run, new Context(activeProject), activeProject, appModule);
      if (starter != null)
        starter.start();
    }
  }

  public static Project getActiveProject()
  {
    return activeProject;
  }

  public static void setActiveProject(Project project)
  {
    activeProject = project;
  }

  public static JPanel getMainWindow()
  {
    return mainWindow;
  }

  private static Project activeProject;
  private static final JPanel mainWindow = new JPanel();
  // the runs the IDE started: the tester server keeps only weak references
  private static final List<RunProcess> runs = new ArrayList<RunProcess>();
}
