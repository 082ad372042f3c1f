package oracle.jbo.jbotester.agent;

import java.io.Serializable;

import oracle.jbo.jbotester.MainFrame;

/**
 * ReconnectAgent asks the tester to reconnect to a configuration
 */
public class ReconnectAgent implements Agent
{
  public ReconnectAgent(String configName)
  {
    this.configName = configName;
  }

  public Serializable processTesterCommand(MainFrame tester)
  {
    // Whatever reconnect returns is the answer sent back to the IDE.
    return tester.reconnect(configName);
  }

  private final String configName;
}
