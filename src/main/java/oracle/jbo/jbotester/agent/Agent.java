package oracle.jbo.jbotester.agent;

import java.io.Serializable;

import oracle.jbo.jbotester.MainFrame;

/**
 * Agent: a request sent to the tester, carried out on the tester's side
 */
public interface Agent extends Serializable
{
  /**
   * This runs in the tester process, and its result goes back over the socket.
   */
  Serializable processTesterCommand(MainFrame tester);
}
