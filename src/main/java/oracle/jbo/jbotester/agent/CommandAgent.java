/*
 * A serializable request that carries a command and a string argument. When it is processed in the
 * tester it only hands back the argument.
 */
package oracle.jbo.jbotester.agent;

import java.io.Serializable;

import oracle.jbo.jbotester.MainFrame;

/**
 * CommandAgent carries a command and its argument
 */
public class CommandAgent implements Agent
{
  /**
   * EDIT is the only constant, though the constructor also accepts a null command.
   */
  public enum Command
  {
    EDIT
  }

  public CommandAgent(Command command, String commandArg)
  {
    this.command = command;
    this.commandArg = commandArg;
  }

  public Command getCommand()
  {
    return command;
  }

  public String getCommandArg()
  {
    return commandArg;
  }

  /**
   * Ignores both the tester and the command and returns the argument unchanged, for example
   * "model.EmpView".
   */
  public Serializable processTesterCommand(MainFrame tester)
  {
    return commandArg;
  }

  private final Command command;
  private final String commandArg;
}
