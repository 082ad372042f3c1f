package oracle.jdeveloper.runner;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import oracle.ide.runner.Starter;

/**
 * Stand-in for JDeveloper's JStarter: launches a Java process on the console
 */
public class JStarter implements Starter
{
  public JStarter(JRunProcess runProcess, String[] mainClasses)
  {
    this.runProcess = runProcess;
    this.mainClasses = mainClasses;
  }

  protected void addJavaOptions(List<String> options)
  {
  }

  protected void addProgramArguments(List<String> args)
  {
  }

  protected String getClassPath()
  {
    return "";
  }

  protected void addArrayToList(List<String> list, String[] array)
  {
    if (array != null)
      list.addAll(Arrays.asList(array));
  }

  public String[] getStartCommand()
  {
    List<String> command = new ArrayList<String>();
    command.add(System.getProperty("java.home") + File.separator + "bin" + File.separator + "java");
    addJavaOptions(command);
    command.add("-classpath");
    command.add(getClassPath());
    addArrayToList(command, mainClasses);
    addProgramArguments(command);
    return command.toArray(new String[command.size()]);
  }

  public boolean start()
  {
    try
    {
      runProcess.setProcess(new ProcessBuilder(getStartCommand()).inheritIO().start());
      return true;
    }
    catch (IOException ex)
    {
      ex.printStackTrace();
      return false;
    }
  }

  protected final JRunProcess runProcess;
  private final String[] mainClasses;
}
