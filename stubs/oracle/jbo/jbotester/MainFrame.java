package oracle.jbo.jbotester;

import java.io.BufferedReader;
import java.io.EOFException;
import java.io.InputStreamReader;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.net.Socket;
import java.util.Arrays;

import oracle.jbo.jbotester.agent.Agent;
import oracle.jbo.jbotester.agent.CommandAgent;
import oracle.jbo.jbotester.agent.ConnectAgent;

/**
 * Stand-in for the Business Components Tester program that the runner launches.
 * It answers the IDE's agents on -Dbc4jtester_port; once the IDE's server is up
 * it sends each line typed on its input ("EDIT model.EmpView") as a command.
 */
public class MainFrame
{
  public static void main(String[] args) throws Exception
  {
    System.out.println("tester: " + String.join(" ", args));
    Integer port = Integer.getInteger("bc4jtester_port");
    if (port != null)
      new MainFrame().answer(port);
  }

  private void answer(int port) throws Exception
  {
    try (Socket socket = new Socket("localhost", port))
    {
      ObjectOutputStream out = new ObjectOutputStream(socket.getOutputStream());
      out.flush();
      ObjectInputStream in = new ObjectInputStream(socket.getInputStream());
      Integer serverPort = null;
      while (true)
      {
        Agent agent = (Agent) in.readObject();
        Serializable answer = agent.processTesterCommand(this);
        System.out.println("tester: " + agent.getClass().getSimpleName() + " -> " + answer);
        out.writeObject(answer);
        out.flush();
        if (agent instanceof ConnectAgent)
          serverPort = (Integer) answer;
        else if (serverPort != null && agent instanceof CommandAgent)
        {
          int commandPort = serverPort;
          Thread console = new Thread(() -> sendCommands(commandPort));
          console.setDaemon(true);
          console.start();
          serverPort = null;
        }
      }
    }
    catch (EOFException ex)
    {
      // the IDE side closed
    }
  }

  private static void sendCommands(int port)
  {
    try (Socket socket = new Socket("localhost", port))
    {
      ObjectOutputStream out = new ObjectOutputStream(socket.getOutputStream());
      out.flush();
      ObjectInputStream in = new ObjectInputStream(socket.getInputStream());
      BufferedReader console = new BufferedReader(new InputStreamReader(System.in));
      for (String line; (line = console.readLine()) != null; )
      {
        String[] words = line.trim().split("\\s+", 2);
        CommandAgent.Command command = Arrays.stream(CommandAgent.Command.values())
          .filter(c -> c.name().equals(words[0])).findFirst().orElse(null);
        out.writeObject(new CommandAgent(command, words.length > 1 ? words[1] : null));
        out.flush();
        System.out.println("tester: " + in.readObject());
      }
    }
    catch (Exception ex)
    {
      ex.printStackTrace();
    }
  }

  public Serializable reconnect(String configName)
  {
    System.out.println("tester: reconnecting to " + configName);
    return configName;
  }
}
