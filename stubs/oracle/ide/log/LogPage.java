package oracle.ide.log;

/**
 * Stand-in for JDeveloper's LogPage: prints what it is given, and keeps it
 */
public class LogPage
{
  public void log(String msg)
  {
    System.out.print("log: " + msg);
    text.append(msg);
  }

  public String getText()
  {
    return text.toString();
  }

  private final StringBuffer text = new StringBuffer();
}
