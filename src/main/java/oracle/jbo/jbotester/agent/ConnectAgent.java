/*
 * Run inside the tester, finds the first loopback port from port to port + range that can be
 * bound, releases it again and returns its number.
 */
package oracle.jbo.jbotester.agent;

import java.io.IOException;
import java.io.Serializable;

import oracle.jbo.jbotester.MainFrame;
import oracle.jbo.jbotester.server.TesterSocket;

/**
 * ConnectAgent asks the tester for the first free port within a range
 */
public class ConnectAgent implements Agent
{
  public ConnectAgent(int port, int range)
  {
    this.port = port;
    this.range = range;
  }

  public Serializable processTesterCommand(MainFrame tester)
  {
    // try-with-resources closes the socket at once, so the port is only known to have been free at
    // that moment.
    try (TesterSocket socket = TesterSocket.getServerSocket(port, range))
    {
      return socket.getLocalPort();
    }
    catch (IOException ex)
    {
      // Gives null when no port in the range binds, for example with range 0 when port is taken.
      return null;
    }
  }

  private final int port;
  private final int range;
}
