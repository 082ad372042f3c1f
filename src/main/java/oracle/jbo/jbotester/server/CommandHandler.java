/*
 * Answers each agent with a serializable reply, and takes messages to log, as ServerThread does
 * when a command fails.
 */
package oracle.jbo.jbotester.server;

import java.io.Serializable;

import oracle.jbo.jbotester.agent.Agent;

/**
 * CommandHandler
 */
public interface CommandHandler
{
  Serializable handleCommand(Agent a);

  void logMessage(String msg);
}
