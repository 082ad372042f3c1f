package oracle.jbo.dt.jdevx.jbotester.server;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.logging.Level;

import oracle.ide.log.LogPage;
import oracle.ide.runner.RunProcess;
import oracle.javatools.util.Pair;
import oracle.jbo.dt.jdevx.jbotester.runner.TesterStarter;
import oracle.jbo.dt.objects.JboUtil;
import oracle.jbo.jbotester.LogUtil;
import oracle.jbo.jbotester.Preferences;
import oracle.jbo.jbotester.agent.Agent;
import oracle.jbo.jbotester.agent.CommandAgent;
import oracle.jbo.jbotester.agent.ConnectAgent;
import oracle.jbo.jbotester.agent.ReconnectAgent;
import oracle.jbo.jbotester.server.Client;
import oracle.jbo.jbotester.server.CommandHandler;
import oracle.jbo.jbotester.server.ServerThread;
import oracle.jbo.jbotester.server.TesterSocket;

/**
 * TesterServer manages socket connections with external JBoTester clients
 * Each time an application module is launched from JDeveloper with the 
 * tester enable, it will create and start a new client process. This process
 * will connect on an available port in a predefined port range.
 * When server and client are connected, the server thread waits
 * for calls from the client. The server signals the client when 
 * it wants information from it. The server thread sleeps most of 
 * its time and for the reminder is waiting for client's calls.
 */
public final class TesterServer implements CommandHandler
{
  private Client client;
  private String key;
  private TesterSocket serverSocket = null;
  private int range;
  private WeakReference<RunProcess> runProcess = null;
  private String[] startCommand = null;
  
  /**
   * factory method to obtain a jdx tester server
   * @param am application module's full name
   * @param config configuration name
   * @return null if jbo tester is not enabled
   */
  public static TesterServer createTesterServer( String am, String config )
  {
    String key = getKey(am, config);
    Pair<Integer,Integer> portRange = getPortRange();
    // The default port of -1 means the tester is disabled, and no server is created.
    if (portRange.getFirst() >= 0)
    {
      TesterServer server = createServer(key, 
                                         portRange.getFirst(), portRange.getSecond());
      if (server != null)
      {
        // An existing server under the same key is terminated before it is replaced. terminate
        // removes it from the map, and the put below re-adds the key.
        if (servers == null)
          servers = new HashMap<String, TesterServer>();
        else
        {
          TesterServer oldServer = servers.get(key);
          if (oldServer != null)
            oldServer.terminate();
        }
        servers.put(key, server);
      }
      return server;
    }
    return null;
  }

  /**
   * This static method is intended to be called from the dt.tester code that is 
   * running in JRE. It will return a TesterServer instance that has been crated by 
   * a call to the above static factory method, or create one if none exists
   * @param am application module full name
   * @param config configuration name
   * @return a TesterServer object
   */
  public static TesterServer getTesterServer( String am, String config )
  {
    String key = getKey(am, config);
    TesterServer server = 
      servers != null?  servers.get(key) : null;
    // A missing entry is created on demand, which may still return null when the tester is
    // disabled.
    return server != null? server : createTesterServer(am, config); 
  }
  
  private static String getKey(String am, String config)
  {
    // The key is the two names joined by '#', for example "pkg.DeptAM#DeptAMLocal".
    return am+'#'+config;
  }
  
  private static TesterServer createServer( String key, int port, int range )
  {
    try
    {
      return new TesterServer( key, port, range );
    }
    catch( Exception ex )
    {
      // Any construction failure yields null, which callers treat as having no server.
      return null;
    }
  }
  
  private static Pair<Integer,Integer> getPortRange()
  {
    // The defaults, port -1 and range 0, disable the tester. A non-numeric preference makes
    // parseInt throw.
    String sPort  = JboUtil.getJboProperty( Preferences.Key.PORT.getKeyName(), "-1" );
    String sRange = JboUtil.getJboProperty( Preferences.Key.RANGE.getKeyName(), "0"  );
    return new Pair( Integer.parseInt( sPort ), Integer.parseInt( sRange ) );
  }
  
  private TesterServer( String key, int port, int range )  throws Exception
  {
    this.key = key;
    client = new Client( port, range );
    // returned port might be bigger than expected if the initial port is already used
    this.range = port + range - client.getPort();
    Runnable connect =
      new Runnable()
      {
        public void run()
        {
          try
          {
            // This polls once a second with no timeout until the client connects.
            while( ! client.isConnected() )
              Thread.sleep( 1000 );
            connect();
          }
          catch( Throwable t )
          {
            t.printStackTrace();
          }          
        }
      };
    // use a background thread to execute the follow up
    new Thread( connect ).start();
  }

  public int getPort()
  { 
    return client.getPort();
  }

  public int getRange()
  {
    return range;
  } 
  
  public boolean canReconnect(RunProcess newRunProcess, TesterStarter starter)
  {
    RunProcess currentRunProcess = getRunProcess();
    // The weak reference may already be cleared, which also counts as no process.
    if (currentRunProcess == null || currentRunProcess.hasFinished())
      return false; // no existing or finished process, anyway we cannot reuse
    // test that the same runner is being used
    if (!newRunProcess.getClass().getName().equals(currentRunProcess.getClass().getName()))
      return false;
    // startCommand is null until setRunProcess runs, and that makes this false.
    if (!compareStartCommand(startCommand, starter.getStartCommand()))
      return false;
    return true;
  }


  /**
   * hard part is to figure out if two start commands are about the same application
   *  ignore any -X and -server options together with the argument that follows them
   * @param thizCmd
   * @param thatCmd
   * @return
   */
  private boolean compareStartCommand(String[] thizCmd, String[] thatCmd)
  {
    // The lengths must match exactly. At a skipped position only thizCmd is checked, so
    // ["-X","a","Main"] equals ["-X","b","Main"]. Only exact "-X" and "-server" are skipped, not
    // options such as "-Xmx512m".
    if (thizCmd == null || thatCmd == null || thizCmd.length != thatCmd.length)
      return false;
    for (int i=0; i < thizCmd.length; ++i)
    {
      if (thizCmd[i].equals("-X"))
        ++i; // skip next in thizCmd[]
      else if (thizCmd[i].equals("-server"))
        ++i; // skip next in thizCmd[]
      else if (!thizCmd[i].equals(thatCmd[i]))
        return false; // failed one
    }
    return true; // didn't find anything that's different
  }

  /**
   * will start the server when the client has been launched on the other side
   * @throws Exception
   */
  private void connect() throws Exception
  {
    Pair<Integer,Integer>  portRange   = getPortRange();
    int port = portRange.getFirst();
    int range = portRange.getSecond();
    // The client's port is excluded and the range shrinks to match. For example, preference port
    // 4000, range 10 and client port 4003 give ConnectAgent(4004, 7). A preference port of 0
    // passes 0.
    ConnectAgent connect = new ConnectAgent(port == 0 ? 0 : getPort() + 1,
                                            range - getPort() + port);
    // here we are back from the client with the server port
    int serverPort = (Integer) getData(connect);
    logMessage( "jdev tester server connecting on port "+ serverPort );
    serverSocket = TesterSocket.getServerSocket( serverPort );
    // signal the client that it can now connect
    CommandAgent init = new CommandAgent( null, "jdev server connected on port "+serverPort );
    // The client is told to connect only after the server socket exists.
    getData( init );
    logMessage( "jdev tester server connected on port "+ serverPort );
    ServerThread.start(serverSocket, this, 1000);
  }
  
  private Object getData( Agent a )
  {
    return client.getData( a );
  }

  public boolean isConnected()
  {
    return client != null && client.isConnected();
  }

  public boolean reconnect(String configName)
  {
    ReconnectAgent reconnect = new ReconnectAgent(configName);
    // Any non-null reply counts as success.
    return getData(reconnect) != null;
  }

  private RunProcess getRunProcess()
  {
    return runProcess != null?  runProcess.get() : null;
  }

  public void setRunProcess(RunProcess rp, TesterStarter starter)
  {
    // The process is held weakly so that it can be collected after it finishes.
    runProcess = new WeakReference<RunProcess>( rp );
    startCommand = starter.getStartCommand();
  }

  /**
   * Handle a client command, called from ServerThread
   * @param a the command
   * @return a serializable object that ServerThread will write back to client
   */
  public Serializable handleCommand(Agent a)
  {
    if (a instanceof CommandAgent)
    {
      return new CommandProcessor(this).processCommand((CommandAgent)a);
    }
    else
      return a.processTesterCommand( null );
  }
  
  public void terminate()
  {
    servers.remove( key );
    // After this, getPort and getData would fail on the null client; only isConnected stays
    // usable.
    client.close();
    client = null;
    if (serverSocket != null)
      serverSocket.close();
    serverSocket = null;
  }
  
  public void logMessage( String msg )
  {
    // The preferences are read again on every call, and a port of -1 suppresses all logging.
    if (getPortRange().getFirst() == -1)
      return;
    RunProcess rp = getRunProcess();
    if( rp != null )
    {
      // Messages go to the run process's log page when there is one, and otherwise to LogUtil at
      // FINE.
      LogPage logPage = rp.getLogPage( false );
      if( logPage != null )
      {
        logPage.log( msg+NEWLINE );
        return;
      }
    }
    LogUtil.log( Level.FINE, this, msg );
  }


  private static final String NEWLINE =  "\n";
  
  private static HashMap<String, TesterServer> servers;
}
