/*
 * Dispatches commands from a tester client to handlers looked up by command type in a shared
 * static map. Unknown types fall back to the default handler stored under the null key, which logs
 * and returns a "don't know how to handle" message. EDIT opens the named object's XML file in the
 * IDE editor.
 */
package oracle.jbo.dt.jdevx.jbotester.server;

import java.io.Serializable;
import java.net.URL;
import java.util.HashMap;

import javax.swing.SwingUtilities;

import oracle.ide.Ide;
import oracle.ide.editor.EditorManager;
import oracle.jbo.dt.jdevx.JdvApplication;
import oracle.jbo.dt.objects.JboApplication;
import oracle.jbo.dt.objects.JboBaseObject;
import oracle.jbo.jbotester.agent.CommandAgent;
import oracle.jbo.jbotester.server.CommandHandler;

/**
 * CommandProcessor
 */
public final class CommandProcessor
{
  public CommandProcessor(CommandHandler ch)
  {
    this.ch = ch;
  }

  public Serializable processCommand(CommandAgent ca)
  {
    ch.logMessage("have to process the command "+ca.getCommand());
    Command c = commands.get(ca.getCommand());
    // A command with no registered handler, including a null command, uses the default entry under
    // the null key, so c is never null here.
    if (c == null)
      c = commands.get(null);
    return c.processCommand(ch, ca);
  }
  
  private static class Command
  {
    public Serializable processCommand(CommandHandler ch, CommandAgent ca)
    {
      String msg = "don't know how to handle " + ca.getCommand();
      ch.logMessage(msg);
      return msg;
    }
  }
  
  private static class EditCommand extends Command
  {
    public Serializable processCommand(CommandHandler ch, CommandAgent ca)
    {
      String objectName = ca.getCommandArg();
      JboApplication app = JdvApplication.findApplicationInstance(Ide.getActiveProject());
      JboBaseObject object = (JboBaseObject)app.findObjectByName(objectName);
      final URL url = object.getXMLFileURL();
      Runnable editing = 
        new Runnable()
        {
          public void run()
          {
            EditorManager.getEditorManager().openDefaultEditorInFrame(url);
            Ide.getMainWindow().requestFocus();
          }
        };
      // Opening the editor and focusing the main window are Swing UI actions, so they are queued
      // on the event thread; the reply string returns before the editor opens.
      SwingUtilities.invokeLater(editing);
      return "editing "+url;
    }
  }
  
  private static HashMap<CommandAgent.Command, Command> commands =
      new HashMap<CommandAgent.Command, Command>();
  static
  {
    commands.put(null, new Command());
    commands.put(CommandAgent.Command.EDIT, new EditCommand());
  }
  private CommandHandler ch;
}
