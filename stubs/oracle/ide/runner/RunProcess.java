package oracle.ide.runner;

import oracle.ide.log.LogPage;

/**
 * Stand-in for JDeveloper's RunProcess: one run, its process and its log page
 */
public abstract class RunProcess
{
  public void setProcess(Process process)
  {
    this.process = process;
  }

  public boolean hasFinished()
  {
    return process != null && !process.isAlive();
  }

  public LogPage getLogPage(boolean create)
  {
    return logPage;
  }

  private volatile Process process;
  private final LogPage logPage = new LogPage();
}
