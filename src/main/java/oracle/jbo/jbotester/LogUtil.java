/*
 * Sends messages to java.util.logging, either under this package's logger or under the logger
 * named after a source object's class.
 */
package oracle.jbo.jbotester;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * LogUtil
 */
public final class LogUtil
{
  public static void log(Level level, String msg)
  {
    Logger.getLogger(LogUtil.class.getPackage().getName()).log(level, msg);
  }

  public static void log(Level level, Object source, String msg)
  {
    // source must not be null, or getClass throws.
    Logger.getLogger(source.getClass().getName()).log(level, msg);
  }
}
