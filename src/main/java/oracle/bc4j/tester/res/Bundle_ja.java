/*
 * Supplies Japanese text for three resource keys through ListResourceBundle; getContents returns
 * the static key/value table, whose keys are the string constants declared below.
 */
package oracle.bc4j.tester.res;

import java.util.ListResourceBundle;

/**
 * Bundle_ja.java
 */
public class Bundle_ja   extends ListResourceBundle
{
   public Object[][]  getContents()
   {
     return  contents;
   }

   static final Object[][] contents =
    {
    { Bundle_ja.EXTENSION_NAME,      
      "ADFビジネス・コンポーネント・テスター" },
    { Bundle_ja.EXTENSION_OWNER,     
      "Acme Tools" },
    { Bundle_ja.IDE_SETTINGS,
    "テスターの設定" }
    };
    
  public static final String  EXTENSION_NAME            =  "EXTENSION_NAME";
  public static final String  EXTENSION_OWNER           =  "EXTENSION_OWNER";
  public static final String  IDE_SETTINGS              =  "IDE_SETTINGS";
}
