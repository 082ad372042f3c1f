/*
 * Turns an application-module configuration into the parts of a Java command line for the tester
 * process: a class path, -D system properties and program arguments. The configuration is a
 * Hashtable of property names to values. The application-module constructor fills it from that
 * module's default configuration in its bc4j.xcfg file, found through the node factory.
 * getJavaOptions, getArgs and getConfigurationName all read that one table.
 */
package oracle.jbo.dt.jdevx.jbotester;

import java.io.File;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import oracle.ide.Ide;
import oracle.ide.model.NodeFactory;
import oracle.ide.model.Project;
import oracle.jbo.dt.jdevx.jbotester.runner.TesterStarter;
import oracle.jbo.dt.jdevx.ui.JdxXcfgNode;
import oracle.jbo.dt.objects.JboAppModule;
import oracle.jbo.dt.objects.JboConfigFile;
import oracle.jbo.jbotester.MainFrame;

/**
 * JdxTester works out how the tester process starts for a configuration
 */
public class JdxTester
{
  /**
   * tester on the default configuration of an application module
   */
  public JdxTester(TesterStarter starter, JboAppModule appModule)
  {
    // Takes the IDE's active project, not the module's own, as the project whose folder goes on
    // the class path.
    this(starter, Ide.getActiveProject(), getDefaultConfiguration(appModule));
  }

  public JdxTester(TesterStarter starter, Project project, Hashtable config)
  {
    this.project = project;
    this.config = config;
  }

  /**
   * Gives an empty table when the configuration file can't be read or holds no configuration for
   * the module, and prints any error instead of throwing, so the tester can still be built.
   */
  private static Hashtable getDefaultConfiguration(JboAppModule appModule)
  {
    Hashtable config = new Hashtable();
    try
    {
      JdxXcfgNode xcfgNode =
          (JdxXcfgNode) NodeFactory.findOrCreate(JboConfigFile.getConfigFileURL(appModule));
      JdxXcfgNode.Configuration configuration =
          xcfgNode.getDefaultConfiguration(appModule.getFullName());
      if (configuration != null)
        configuration.setDefaultValues(config);
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    return config;
  }

  /**
   * the project's folder, then where the tester's own classes are
   */
  public String getClassPath()
  {
    // Joins the project folder's URL path and the location of the jar or folder holding MainFrame
    // with the platform's path separator, giving for example a path of the form
    // projectFolder:testerJar on Unix.
    return project.getURL().getPath() + File.pathSeparator
      + MainFrame.class.getProtectionDomain().getCodeSource().getLocation().getPath();
  }

  /**
   * the configuration's properties as -Dname=value
   */
  public String[] getJavaOptions()
  {
    List<String> options = new ArrayList<String>();
    // Goes through a sorted copy so the same table always gives options in the same order. For
    // example, ApplicationName=model.AppModule and name=AppModuleLocal give
    // -DApplicationName=model.AppModule before -Dname=AppModuleLocal, because upper case sorts
    // first.
    for (Map.Entry<Object, Object> e : new TreeMap<Object, Object>(config).entrySet())
      options.add("-D" + e.getKey() + "=" + e.getValue());
    return options.toArray(new String[options.size()]);
  }

  /**
   * application module full name and configuration name, none without a module
   */
  public String[] getArgs()
  {
    String amName = (String) config.get("ApplicationName");
    // The configuration name comes from the "name" key and can itself be null.
    return amName == null ? null : new String[]{ amName, getConfigurationName() };
  }

  public String getConfigurationName()
  {
    return (String) config.get("name");
  }

  private Project project;
  private Hashtable config;
}
