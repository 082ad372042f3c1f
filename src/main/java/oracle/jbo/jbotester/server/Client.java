/*
 * The IDE's end of the link: opens a loopback server socket on the first free port in a range and
 * waits on a background thread for a tester to connect. After that, getData sends an agent and
 * blocks until the reply arrives. isConnected turns true only once both object streams are set up.
 * close shuts both the listening socket and any connection.
 */
package oracle.jbo.jbotester.server;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.net.Socket;
import java.util.logging.Level;

import oracle.jbo.jbotester.LogUtil;
import oracle.jbo.jbotester.agent.Agent;

/**
 * Client: the IDE's end of the connection with the tester process
 */
public class Client
{
  public Client(int port, int range) throws IOException
  {
    socket = TesterSocket.getServerSocket(port, range);
    // Accepts on its own thread so the constructor returns at once with the port known. The thread
    // ends after one connection, or when close makes accept fail.
    new Thread(this::accept).start();
  }

  private void accept()
  {
    try
    {
      connection = socket.accept();
      // The output header is written and flushed before the input stream is built, because the
      // peer's ObjectInputStream constructor blocks until it reads that header; if both ends built
      // their input first, both would wait forever.
      ObjectOutputStream out = new ObjectOutputStream(connection.getOutputStream());
      out.flush();
      in = new ObjectInputStream(connection.getInputStream());
      // out is volatile and assigned last, so a thread that sees isConnected true also sees in and
      // connection set.
      this.out = out;
    }
    catch (IOException ex)
    {
      LogUtil.log(Level.FINE, this, "no tester connected: " + ex);
    }
  }

  public int getPort()
  {
    return socket.getLocalPort();
  }

  public boolean isConnected()
  {
    return out != null;
  }

  /**
   * @return the tester's answer to the agent, null once the tester is gone
   */
  public synchronized Serializable getData(Agent a)
  {
    try
    {
      out.writeObject(a);
      out.flush();
      return (Serializable) in.readObject();
    }
    catch (Exception ex)
    {
      // Any failure, including a call made before the tester has connected while out is still
      // null, gives null.
      return null;
    }
  }

  public void close()
  {
    socket.close();
    try
    {
      if (connection != null)
        connection.close();
    }
    catch (IOException ex)
    {
      // already gone
    }
  }

  private final TesterSocket socket;
  private Socket connection;
  private ObjectInputStream in;
  private volatile ObjectOutputStream out;
}
