package oracle.ide.runner;

/**
 * Stand-in for JDeveloper's Starter: what starts a run
 */
public interface Starter
{
  boolean start();
}
