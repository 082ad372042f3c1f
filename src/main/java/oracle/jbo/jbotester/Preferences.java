package oracle.jbo.jbotester;

/**
 * Preferences
 */
public final class Preferences
{
  /**
   * jbo property names of the tester server's first port and of its port range
   */
  public enum Key
  {
    /**
     * The test sets jbo.tester.port to 0 for any free port, and clears it to run without a tester
     * server.
     */
    PORT("jbo.tester.port"),
    RANGE("jbo.tester.range");

    Key(String keyName)
    {
      this.keyName = keyName;
    }

    public String getKeyName()
    {
      return keyName;
    }

    private final String keyName;
  }
}
