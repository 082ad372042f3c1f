/*
 * Registers a factory in the IDE's runner registry and forwards its name, its can-start check and
 * its starter creation to a delegate held in a static field. setStarterFactory must be called
 * before any forwarding method, or that method throws NullPointerException. The delegate is
 * static, so all instances share it, and a later call to setStarterFactory replaces it for all of
 * them.
 */
package oracle.jbo.dt.jdevx.jbotester;

import java.util.List;

import oracle.ide.Context;
import oracle.ide.model.Node;
import oracle.ide.runner.AbstractStarterFactory;
import oracle.ide.runner.RunProcess;
import oracle.ide.runner.Starter;

/**
 * TesterStarterFactory is the tester runner known to the IDE; it hands each
 * call on to the starter factory it was given
 */
public final class TesterStarterFactory extends AbstractStarterFactory
{
  public static void register()
  {
    AbstractStarterFactory.registerStarterFactory(new TesterStarterFactory());
  }

  public static void setStarterFactory(AbstractStarterFactory factory)
  {
    starterFactory = factory;
  }

  public String getName()
  {
    return starterFactory.getName();
  }

  public Object canStart(RunProcess process, Node node, List errors)
  {
    return starterFactory.canStart(process, node, errors);
  }

  public Starter createStarter(RunProcess process, Node node, Object work)
  {
    return starterFactory.createStarter(process, node, work);
  }

  public Starter createStarter(RunProcess process, Context context,
                               Node node, Object work)
  {
    return starterFactory.createStarter(process, context, node, work);
  }

  /**
   * The one delegate for all instances, set by setStarterFactory and null until then.
   */
  private static AbstractStarterFactory starterFactory;
}
