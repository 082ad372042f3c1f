/*
 * Exercises the add-in against the stub IDE. It loads the add-in once on a sample project, takes
 * its runner as the first registered starter factory and checks the command line it builds, the
 * tester server it starts and the object-stream protocol between IDE and tester. Before each test
 * the tester port property is set to 0, and testerServerOff clears it to show a run with no
 * server. Tests that start a tester wait on the run's log for the connected message.
 */
package oracle.jbo.dt.jdevx.jbotester;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

import oracle.bali.xml.model.XmlModel;
import oracle.bc4j.tester.res.Bundle;
import oracle.ide.Context;
import oracle.ide.Ide;
import oracle.ide.model.NodeFactory;
import oracle.ide.model.Project;
import oracle.ide.runner.AbstractStarterFactory;
import oracle.ide.runner.RunProcess;
import oracle.jbo.dt.jdevx.jbotester.runner.TesterStarter;
import oracle.jbo.dt.jdevx.jbotester.server.TesterServer;
import oracle.jbo.dt.jdevx.ui.JdxXcfgNode;
import oracle.jbo.dt.jdevx.ui.config.ConfigUtil;
import oracle.jbo.dt.objects.JboAppModule;
import oracle.jbo.jbotester.Preferences;
import oracle.jbo.jbotester.agent.CommandAgent;
import oracle.jbo.jbotester.agent.ConnectAgent;
import oracle.jbo.jbotester.server.Client;
import oracle.jbo.jbotester.server.ServerThread;
import oracle.jbo.jbotester.server.TesterSocket;
import oracle.jdeveloper.runner.JRunProcess;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * TesterAddinTest: the add-in's jobs, each from the runner that TesterAddin registers
 */
public class TesterAddinTest
{
  private static final String AM = "model.AppModule";
  private static final String CFG = "AppModuleLocal";
  /**
   * Text that the run's log page must contain once the tester has connected.
   */
  private static final String CONNECTED = "jdev tester server connected on port";
  /**
   * Shared by all tests and set once in loadAddin.
   */
  private static Project project;

  @BeforeClass
  public static void loadAddin() throws Exception
  {
    // The relative folder resolves against the working directory, so the tests must run from the
    // project root.
    project = new Project(new File("stubs/sample"));
    Ide.setActiveProject(project);
    // Runs once for the class, so the add-in's factory is the one that index 0 below picks.
    new TesterAddin().initialize();
  }

  @Before
  public void serverOn()
  {
    // Set again before every test because testerServerOff clears it.
    System.setProperty(Preferences.Key.PORT.getKeyName(), "0");
  }

  private static TesterStarter starter(Context context, Object work, RunProcess run)
  {
    // The node is null, so the runner has to work from the context and the work object alone.
    return (TesterStarter) AbstractStarterFactory.getStarterFactories().get(0)
      .createStarter(run, context, null, work);
  }

  private static TesterStarter starter(Context context, Object work)
  {
    return starter(context, work, new JRunProcess());
  }

  private static JboAppModule appModule()
  {
    return new JboAppModule(project, AM);
  }

  private static Context runConfiguration(Hashtable config)
  {
    Context context = new Context(project);
    context.setProperty(ConfigUtil.RUN_CONFIGURATION, config);
    return context;
  }

  private static JdxXcfgNode xcfg() throws Exception
  {
    return (JdxXcfgNode) NodeFactory.findOrCreate(new URL(project.getURL(), "model/common/bc4j.xcfg"));
  }

  private static void waitForLog(RunProcess run, String text) throws InterruptedException
  {
    // Polls up to 300 times at 100 ms each, about 30 seconds, then fails with the whole log as the
    // message.
    for (int i = 0; i < 300 && !run.getLogPage(false).getText().contains(text); ++i)
      Thread.sleep(100);
    assertTrue(run.getLogPage(false).getText(), run.getLogPage(false).getText().contains(text));
  }

  private static void assertTesterArgs(TesterStarter starter)
  {
    assertTrue(starter.start());
    List<String> command = Arrays.asList(starter.getStartCommand());
    // The last two words of the command must be the module and configuration names, for example
    // model.AppModule AppModuleLocal.
    assertEquals(Arrays.asList(AM, CFG), command.subList(command.size() - 2, command.size()));
  }

  @Test
  public void addinRegistersTheRunner()
  {
    Context context = new Context(project);
    assertTrue(starter(context, appModule()) instanceof TesterStarter);
    // Creating the starter marks the context as running.
    assertEquals(Boolean.TRUE, context.getProperty("oracle.bc4j.tester.isRunning"));
    assertEquals("ADF Business Components Tester", ResourceBundle.getBundle(Bundle.class.getName(),
      Locale.ENGLISH).getString(Bundle.EXTENSION_NAME));
    assertEquals("ADFビジネス・コンポーネント・テスター", ResourceBundle.getBundle(Bundle.class.getName(),
      Locale.JAPANESE).getString(Bundle.EXTENSION_NAME));
  }

  @Test
  public void runOnApplicationModule() throws Exception
  {
    JRunProcess run = new JRunProcess();
    TesterStarter starter = starter(new Context(project), appModule(), run);
    assertTesterArgs(starter);
    waitForLog(run, CONNECTED);
    TesterServer server = TesterServer.getTesterServer(AM, CFG);
    List<String> command = Arrays.asList(starter.getStartCommand());
    // The tester's command carries the server's port and range as system properties, so the tester
    // can find that server.
    assertTrue(command.contains("-Dbc4jtester_port=" + server.getPort()));
    assertTrue(command.contains("-Djdev.range=" + server.getRange()));
    // Terminated so later tests don't find this server under the same names.
    server.terminate();
  }

  @Test
  public void runAgainWhileRunning() throws Exception
  {
    JRunProcess first = new JRunProcess();
    assertTrue(starter(new Context(project), appModule(), first).start());
    waitForLog(first, CONNECTED);
    TesterServer server = TesterServer.getTesterServer(AM, CFG);
    // the same command: the running tester reconnects, nothing is launched
    assertFalse(starter(new Context(project), appModule()).start());
    assertSame(server, TesterServer.getTesterServer(AM, CFG));
    // a changed command: a new tester server and a new tester
    Hashtable config = new Hashtable();
    config.put("jbo.debugoutput", "console");
    JRunProcess second = new JRunProcess();
    // The extra jbo.debugoutput entry changes the -D options, so a new server replaces the old one
    // under the same module and configuration names.
    assertTrue(starter(runConfiguration(config), xcfg().getDefaultConfiguration(AM), second).start());
    assertNotSame(server, TesterServer.getTesterServer(AM, CFG));
    waitForLog(second, CONNECTED);
    TesterServer.getTesterServer(AM, CFG).terminate();
  }

  @Test
  public void runOnConfiguration() throws Exception
  {
    JdxXcfgNode xcfg = xcfg();
    XmlModel model = xcfg.getModel();
    // Selects the first AppModuleConfig element, so with no work object the runner takes its
    // configuration from the XML selection.
    model.getSelection().setSelectedNodes(model.getDocument().getElementsByTagName("AppModuleConfig").item(0));
    assertTesterArgs(starter(new Context(project, xcfg), null));

    Hashtable config = new Hashtable();
    config.put("BC4JConfigName", CFG);
    config.put("ApplicationName", AM);
    assertTesterArgs(starter(runConfiguration(config), null));
    config.remove("ApplicationName");
    // Without ApplicationName there is no module to pass, so start returns false.
    assertFalse(starter(runConfiguration(config), null).start());
  }

  @Test
  public void testerAsksToEdit() throws Exception
  {
    TesterSocket socket = TesterSocket.getServerSocket(0);
    // The 100 ms timeout makes the server thread check that often whether its socket is closed.
    ServerThread.start(socket, TesterServer.getTesterServer(AM, "Edit"), 100);
    try (Socket tester = new Socket("localhost", socket.getLocalPort()))
    {
      ObjectOutputStream out = new ObjectOutputStream(tester.getOutputStream());
      // Flushed before the input stream is built, matching the server's order.
      out.flush();
      ObjectInputStream in = new ObjectInputStream(tester.getInputStream());
      out.writeObject(new CommandAgent(CommandAgent.Command.EDIT, "model.EmpView"));
      out.flush();
      // The reply names the URL of the view object's XML file that the IDE opens.
      assertEquals("editing " + new URL(project.getURL(), "model/EmpView.xml"), in.readObject());
      // a failing command is answered, and the server goes on
      out.writeObject(new CommandAgent(CommandAgent.Command.EDIT, "model.Nothing"));
      out.flush();
      assertTrue(((String) in.readObject()).startsWith("command failed"));
      out.writeObject(new CommandAgent(null, "model.EmpView"));
      out.flush();
      // A null command gets an answer from the handler, not a failure.
      assertEquals("don't know how to handle null", in.readObject());
    }
    // Closing lets the server thread's loops end within one timeout.
    socket.close();
  }

  @Test
  public void testerServerOff()
  {
    // Cleared so the tester runs with no tester server.
    System.clearProperty(Preferences.Key.PORT.getKeyName());
    TesterStarter starter = starter(new Context(project), appModule());
    assertTesterArgs(starter);
    assertFalse(String.join(" ", starter.getStartCommand()).contains("bc4jtester_port"));
    assertNull(TesterServer.getTesterServer(AM, CFG));
  }

  @Test
  public void freePortIsFoundWithinTheRange() throws Exception
  {
    // Holds a free port busy, so the range search has to step past it; port + 1 is taken to be
    // free.
    try (ServerSocket busy = new ServerSocket(0, 50, InetAddress.getLoopbackAddress()))
    {
      int port = busy.getLocalPort();
      // Range 1 tries port and then port + 1. The tester argument is null, since ConnectAgent
      // doesn't use it.
      assertEquals(port + 1, new ConnectAgent(port, 1).processTesterCommand(null));
      // Range 0 tries only the busy port, so the agent gets a bind failure and answers null.
      assertNull(new ConnectAgent(port, 0).processTesterCommand(null));
      Client client = new Client(port, 1);
      assertEquals(port + 1, client.getPort());
      // Closes the listening socket, which also ends the Client's accept thread.
      client.close();
    }
  }
}
