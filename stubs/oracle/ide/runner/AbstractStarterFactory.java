package oracle.ide.runner;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import oracle.ide.Context;
import oracle.ide.model.Node;

/**
 * Stand-in for JDeveloper's AbstractStarterFactory, with the IDE's registry of runners
 */
public abstract class AbstractStarterFactory
{
  public static void registerStarterFactory(AbstractStarterFactory factory)
  {
    factories.add(factory);
  }

  public static List<AbstractStarterFactory> getStarterFactories()
  {
    return factories;
  }

  public abstract String getName();

  public abstract Object canStart(RunProcess process, Node node, List errors);

  public abstract Starter createStarter(RunProcess process, Node node, Object work);

  public abstract Starter createStarter(RunProcess process, Context context, Node node, Object work);

  private static final List<AbstractStarterFactory> factories =
    new CopyOnWriteArrayList<AbstractStarterFactory>();
}
