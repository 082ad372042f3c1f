package oracle.jbo.dt.jdevx.jbotester.runner;

import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.List;
import java.util.logging.Level;

import oracle.ide.model.NodeFactory;
import oracle.ide.model.Project;
import oracle.jbo.dt.jdevx.jbotester.JdxTester;
import oracle.jbo.dt.jdevx.jbotester.server.TesterServer;
import oracle.jbo.dt.jdevx.ui.JdxXcfgNode;
import oracle.jbo.dt.objects.JboAppModule;
import oracle.jbo.dt.objects.JboConfigFile;
import oracle.jbo.jbotester.LogUtil;
import oracle.jbo.jbotester.jdevx.Constants;
import oracle.jdeveloper.runner.JRunProcess;
import oracle.jdeveloper.runner.JStarter;

/**
 * TesterStarter
 */
public final class TesterStarter extends JStarter
{
  /**
   * constructor to invoke tester on an existing tester object
   * @param runProcess
   * @param jdxTester
   */
  public TesterStarter(JRunProcess runProcess, JdxTester jdxTester)
  {
    // Every constructor launches Constants.MAINFRAME; they differ only in which fields start()
    // later uses to build the tester.
    super(runProcess, new String[]{Constants.MAINFRAME});
    this.jdxTester = jdxTester;
  }

  /**
   * constructor to invoke tester on the application module configuration item
   * that you see by invoking the tester on an app module
   * @param runProcess
   * @param appModule
   */
  public TesterStarter(JRunProcess runProcess, JboAppModule appModule)
  {
    super(runProcess, new String[]{Constants.MAINFRAME});
    this.appModule = appModule;
    try
    {
      // The result is unused. Any exception from here down leaves configuration null, so start()
      // never sets up a tester server for this starter.
      this.appModule.getPackage().getConfigFile();
      URL config = JboConfigFile.getConfigFileURL(this.appModule);
      JdxXcfgNode xcfgNode = 
          (JdxXcfgNode) NodeFactory.findOrCreate(config);
      String amFullName = this.appModule.getFullName();
      configuration =   xcfgNode.getDefaultConfiguration(amFullName);            
    }
    catch (Exception e)
    {
      e.printStackTrace();
      configuration = null;
    }
  }

  /**
   * constructor to invoke tester on application module via a generic configuration
   * from run-config menu
   * @param runProcess
   * @param project
   * @param config
   */
  public TesterStarter(JRunProcess runProcess, Project project, Hashtable config)
  {
    super(runProcess, new String[]{Constants.MAINFRAME});
    this.project = project;
    this.config = config;
  }

  /**
   * constructor to execute the JDeveloper main process
   * and connect to a given appmodule configuration in an xcfg file
   * @param runProcess
   * @param project
   * @param configuration
   * @param config
   */
  public TesterStarter(JRunProcess runProcess, Project project, JdxXcfgNode.Configuration configuration,
                       Hashtable config)
  {
    super(runProcess, new String[]{Constants.MAINFRAME});
    this.project = project;
    this.configuration = configuration;
    this.config = config;
    // The configuration argument must not be null; it is filled with default values taken from
    // config.
    this.configuration.setDefaultValues(config);
  }

  /**
   * This method can be overridden in order to add custom java options
   * @param options a list containing the java options
   */
    protected void addJavaOptions(List options)
    {
      super.addJavaOptions(options);
      // javaOptions stays null until start() copies it from the tester, so before that only the
      // inherited options are added.
      if (javaOptions != null)
        addArrayToList(options, javaOptions);
    }

    /**
     * This method can be overridden in order to add custom java arguments
     * @param args a list containing the java arguments
     */
    protected void addProgramArguments(List args)
    {
      super.addProgramArguments(args);
      addArrayToList(args, this.args);
    }

  /**
   * This method can be overridden in order to return additional classpath elements
   * @return a list of classpath elements
   */
  protected String getClassPath()
  {
    // This is empty until start() copies the tester's classpath.
    return classpath;
  }

  /**
   * This method gets called in order to start the java process and will launch the
   * configured classes.
   * It can be overridden in order to modify the given class names and arguments
   * @return <code>true</code> if the corresponding java process should be started
   */
  public boolean start()
  {
    // The first match wins: an existing tester, then an app module, then a project plus a
    // configuration table.
    if ( jdxTester == null && appModule != null )
    {
      jdxTester = new JdxTester (this, appModule);
    }
    if ( jdxTester == null && project != null && config != null ) 
    {
      jdxTester = new JdxTester (this, project, config);
    }   
    if ( jdxTester != null )
    {
      classpath = jdxTester.getClassPath();
      javaOptions = jdxTester.getJavaOptions();
      args = jdxTester.getArgs();
      if (configuration != null)
      {
        String amName = configuration.getAppModuleName();
        String cfgName   = configuration.getConfigName();
        TesterServer  tester  = TesterServer.getTesterServer( amName, cfgName );
        LogUtil.log(Level.FINEST, "tester server is "+(tester == null? "not available" : "listening on port "+tester.getPort()));
        if (tester != null)
        {
          // A live client of the same launcher and start command gets the new configuration
          // instead of a new process. On success nothing is launched.
          if (tester.isConnected())
          {
            if (tester.canReconnect(runProcess, this))
            {
              if (tester.reconnect(jdxTester.getConfigurationName()))
                return false;
            }
            // Creating a server under the same key terminates the connected one that could not be
            // reused.
            tester  = TesterServer.createTesterServer( amName, cfgName );
          }

          // This is null when the port preference is negative, and then no port options are added.
          if (tester != null)
            addJavaOptions(tester);
        }
      }
    }
    // No arguments means there is nothing to launch, so the process is never started.
    return (args != null && args.length != 0)? super.start() : false;
  }

  /**
   * adds the tester server port and range to the java options
   * @param tester
   */
  private void addJavaOptions(TesterServer tester)
  {
    // The server records the run process and start command so that a later canReconnect can
    // compare against them.
    tester.setRunProcess(runProcess, this);
    ArrayList newOptions = new ArrayList();
    // The new options are appended after the tester's own; for example, port 4003 and range 7 give
    // -Dbc4jtester_port=4003 -Djdev.range=7.
    newOptions.add("-Dbc4jtester_port="+tester.getPort());
    newOptions.add("-Djdev.range="+tester.getRange());
    if (javaOptions != null)
    {
      List allOptions = new ArrayList(Arrays.asList(javaOptions));
      allOptions.addAll(newOptions);
      javaOptions = (String[]) allOptions.toArray(new String[allOptions.size()]);
    }
    else
      javaOptions = (String[]) newOptions.toArray(new String[newOptions.size()]);
  }

    private JdxTester jdxTester = null;
    private JboAppModule appModule = null;
    private JdxXcfgNode.Configuration configuration = null;
    private Project project = null;
    private Hashtable config = null;
    private String[] args = null;
    private String classpath = "";
    private String[] javaOptions = null;
}
