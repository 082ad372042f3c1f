/*
 * Supplies the add-in's display strings as a list resource bundle, with each text looked up by one
 * of the key constants below.
 */
package oracle.bc4j.tester.res;

import java.util.ListResourceBundle;

/**
 * Bundle
 */
public class Bundle extends ListResourceBundle
{
  public Object[][] getContents()
  {
    return contents;
  }

  /**
   * The key constants are compile-time constants, so this table can use them before their
   * declarations and still gets their text, not null.
   */
  static final Object[][] contents =
    {
    { Bundle.EXTENSION_NAME, "ADF Business Components Tester" },
    { Bundle.EXTENSION_OWNER, "Acme Tools" },
    { Bundle.IDE_SETTINGS, "Tester Settings" }
    };

  public static final String  EXTENSION_NAME            =  "EXTENSION_NAME";
  public static final String  EXTENSION_OWNER           =  "EXTENSION_OWNER";
  public static final String  IDE_SETTINGS              =  "IDE_SETTINGS";
}
