package oracle.jbo.dt.jdevx.ui.config;

import java.util.Hashtable;

import oracle.ide.Context;

/**
 * Stand-in for ADF's ConfigUtil: the run configuration is a property of the context
 */
public final class ConfigUtil
{
  public static final String RUN_CONFIGURATION = "oracle.jbo.dt.jdevx.ui.config.RunConfiguration";

  /**
   * @return the run configuration that the host set, or null
   */
  public static Hashtable getConfig(Context context)
  {
    return (Hashtable) context.getProperty(RUN_CONFIGURATION);
  }
}
