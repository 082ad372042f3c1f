package oracle.jbo.jbotester.server;

import java.io.IOException;
import java.net.BindException;
import java.net.InetAddress;
import java.net.ServerSocket;

/**
 * TesterSocket: a socket listening on this machine
 */
public class TesterSocket extends ServerSocket
{
  private TesterSocket(int port) throws IOException
  {
    // The backlog is 50 and the socket is bound to loopback only, so only this machine can
    // connect. Port 0 picks any free port.
    super(port, 50, InetAddress.getLoopbackAddress());
  }

  public static TesterSocket getServerSocket(int port) throws IOException
  {
    return new TesterSocket(port);
  }

  /**
   * listens on the first free port from port to port + range, any free port when port is 0
   */
  public static TesterSocket getServerSocket(int port, int range) throws IOException
  {
    // This tries range + 1 ports: port 8000 with range 2 tries 8000, 8001 and 8002. Only
    // BindException moves on; any other IOException ends the search. A range of 0 or less tries
    // port alone.
    for (int p = port; ; ++p)
    {
      try
      {
        return new TesterSocket(p);
      }
      catch (BindException ex)
      {
        if (port == 0 || p >= port + range)
          throw ex;
      }
    }
  }

  /**
   * IOException is swallowed, so callers such as Client.close need no catch, and a second close is
   * harmless.
   */
  public void close()
  {
    try
    {
      super.close();
    }
    catch (IOException ex)
    {
      // already gone
    }
  }
}
