/*
 * IDE add-in whose initialize registers the tester starter factory and installs the runner
 * package's factory.
 */
package oracle.jbo.dt.jdevx.jbotester;

import oracle.ide.Addin;

public class TesterAddin implements Addin
{
  public TesterAddin()
  {
  }
  
  public void initialize()
  {
    TesterStarterFactory.register();
    TesterStarterFactory.setStarterFactory(new  oracle.jbo.dt.jdevx.jbotester.runner.TesterStarterFactory());    
  }
}
