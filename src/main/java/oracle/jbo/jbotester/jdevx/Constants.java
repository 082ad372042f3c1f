/*
 * Holds the fully qualified name of the tester's main frame class as a string.
 */
package oracle.jbo.jbotester.jdevx;

/**
 * Constants
 */
public interface Constants
{
  String MAINFRAME = "oracle.jbo.jbotester.MainFrame";
}
