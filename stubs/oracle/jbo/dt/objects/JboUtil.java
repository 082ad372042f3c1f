package oracle.jbo.dt.objects;

/**
 * Stand-in for ADF's JboUtil: jbo properties are system properties
 */
public final class JboUtil
{
  public static String getJboProperty(String name, String defaultValue)
  {
    return System.getProperty(name, defaultValue);
  }
}
