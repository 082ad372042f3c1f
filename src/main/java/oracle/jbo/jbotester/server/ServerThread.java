/*
 * Serves one tester connection at a time on a listening socket: run accepts a connection, and
 * serve reads agents from it and writes back the handler's reply to each one. Both loops stop once
 * the listening socket is closed. The same timeout is set on the listening socket and on each
 * connection, so accept and read wake at that interval to check for closing. A handler's
 * RuntimeException is answered as a message instead of ending the connection.
 */
package oracle.jbo.jbotester.server;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.net.Socket;
import java.net.SocketTimeoutException;

import oracle.jbo.jbotester.agent.Agent;

/**
 * ServerThread answers the tester's commands until its socket is closed
 */
public final class ServerThread extends Thread
{
  private ServerThread(TesterSocket socket, CommandHandler handler, int timeout)
  {
    this.socket = socket;
    this.handler = handler;
    this.timeout = timeout;
  }

  /**
   * @param timeout how long in ms each wait lasts
   */
  public static void start(TesterSocket socket, CommandHandler handler, int timeout)
    throws IOException
  {
    // Set before the thread starts, so the first accept already times out.
    socket.setSoTimeout(timeout);
    new ServerThread(socket, handler, timeout).start();
  }

  public void run()
  {
    while (!socket.isClosed())
    {
      // Each connection is closed when serve returns or throws, and the loop then accepts the next
      // one.
      try (Socket connection = socket.accept())
      {
        serve(connection);
      }
      catch (IOException ex)
      {
        // nobody came, or the tester has gone: wait again unless the socket is closed
      }
    }
  }

  private void serve(Socket connection) throws IOException
  {
    // Same stream order as Client: flush the header first, so neither end's ObjectInputStream
    // constructor waits forever.
    ObjectOutputStream out = new ObjectOutputStream(connection.getOutputStream());
    out.flush();
    ObjectInputStream in = new ObjectInputStream(connection.getInputStream());
    connection.setSoTimeout(timeout);
    while (!socket.isClosed())
    {
      Object agent;
      try
      {
        agent = in.readObject();
      }
      catch (SocketTimeoutException ex)
      {
        // A timeout only sends the loop back to check whether the listening socket was closed.
        continue;
      }
      catch (ClassNotFoundException ex)
      {
        // An agent whose class can't be loaded reaches the handler as null.
        agent = null;
      }
      out.writeObject(handle((Agent) agent));
      out.flush();
    }
  }

  /**
   * Only RuntimeException is caught. Its reply is "command failed: " plus the exception, and the
   * same text is logged, for example when an EDIT names a missing object.
   */
  private Serializable handle(Agent agent)
  {
    try
    {
      return handler.handleCommand(agent);
    }
    catch (RuntimeException ex)
    {
      String msg = "command failed: " + ex;
      handler.logMessage(msg);
      return msg;
    }
  }

  private final TesterSocket socket;
  private final CommandHandler handler;
  private final int timeout;
}
