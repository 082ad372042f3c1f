package oracle.jbo.dt.jdevx.jbotester.runner;

import java.util.Hashtable;
import java.util.List;

import oracle.bali.xml.addin.XMLSourceNode;
import oracle.bali.xml.model.XmlModel;
import oracle.ide.Context;
import oracle.ide.model.Element;
import oracle.ide.model.Node;
import oracle.ide.runner.AbstractStarterFactory;
import oracle.ide.runner.RunProcess;
import oracle.ide.runner.Starter;
import oracle.jbo.dt.jdevx.jbotester.JdxTester;
import oracle.jbo.dt.jdevx.ui.JdxXcfgNode;
import oracle.jbo.dt.jdevx.ui.config.ConfigUtil;
import oracle.jbo.dt.objects.JboAppModule;
import oracle.jbo.dt.objects.JboConfigFile;
import oracle.jdeveloper.runner.JRunProcess;

/**
 * TesterStarterFactory
 */
public final class TesterStarterFactory extends AbstractStarterFactory
{
  /**
   * This method returns the name of this run profile.
   * @return the name of the run profile
   */
  public String getName()
  {
    return null;
  }

  /**
   * This method should check if this runner will be able to run/debug the given
   * node with the given action.
   * If the given resource can be executed and will "reasonably" work, this method
   * returns an instance of the object defining what to do, if not an empty string
   * or <code>null</code> is returned.
   * @return an object that defines the work to be done, if not an empty string or <code>null</code> is returned
   * @param process the run process, e.g. a status window or the JDeveloper Main window
   * @param node the node to check
   * @param errors
   */
  public Object canStart(RunProcess process, Node node, List errors)
  {
    return null;
  }

  /**
   * This method creates the starter to execute the runner.
   * @return the resulting starter
   * @param process the run process, e.g. a status window or the JDeveloper Main window
   * @param node the node to check
   * @param work the starter to use, must not be <code>null</code>
   */
  public Starter createStarter(RunProcess process, Node node, Object work)
  {
    return null;
  }


  /**
   * This method returns the starter that can execute the given work.
   */
  public Starter createStarter(RunProcess process, Context context,
                               Node node, Object work)
  {
    // Later checks override earlier ones: an app module or an existing tester passed as work
    // replaces any starter built from the configuration table.
    Hashtable cfg = getConfiguration(context);
    TesterStarter ts = null;
    if (cfg != null)
    {
      if (work instanceof JdxXcfgNode.Configuration)
      {
        JdxXcfgNode.Configuration config=(JdxXcfgNode.Configuration)work;        
        // Only a Configuration work object selects the xcfg-based constructor; any other work,
        // including null, gets the project-only one.
        ts = new TesterStarter((JRunProcess)process, context.getProject(), config, cfg);                   
      }
      else
        ts = new TesterStarter((JRunProcess)process, context.getProject(), cfg);
    }
    if (work!=null && work instanceof JboAppModule)
    {
      ts = new TesterStarter((JRunProcess)process, (JboAppModule)work);
    }
    if (work!=null && work instanceof JdxTester)
    {
      ts = new TesterStarter((JRunProcess)process, (JdxTester)work);
    }
    if ( ts != null )
    {
      // The running flag is set only when a starter was actually built.
      context.setBoolean("oracle.bc4j.tester.isRunning", true);
    }
    return ts;
  }

  /**
   * find out which configuration to use to configure the run process
   * @param ctx
   * @return
   */
  private Hashtable getConfiguration(Context ctx)
  {
   Hashtable config = ConfigUtil.getConfig(ctx); // from config menu environment

    // given a configuration
    if ( config != null )
    {
      // we need to ensure it has the config name into the hash table
      String cfgName = (String) config.get("BC4JConfigName");
      // The name is copied from BC4JConfigName; if that is absent, the table is left unchanged.
      if (cfgName != null)
        config.put("name", cfgName);
    }
    else
    {
      // try to get a configuration based on the selected tree item
      Element element = (ctx == null ? null : ctx.getElement());
      // A null context or an empty selection returns null, so no configuration-based starter is
      // built.
      if (element == null)
        return config;
      if ( element instanceof JdxXcfgNode )
      {
        config = getConfigFromXcfg(ctx, config);
      }
    }
    return config;
  }

  /**
   * find out which configuration corresponds to the cfg xcfg nodes that's selected
   * either in the tree or in the source editor
   * @param ctx
   * @param config
   * @return
   */
  private Hashtable getConfigFromXcfg(Context ctx, Hashtable config)
  {
    XmlModel xmlModel = null;
    // we need only one object selected
    Element [] sel = ctx.getSelection();
    // Exactly one selected element is required; otherwise the incoming table is returned as it is.
    if (sel == null || sel.length != 1)
      return config;
    try
    {
      xmlModel = XMLSourceNode.getXmlContext(ctx).getModel();
      // The lock is released in finally only if the model was obtained.
      xmlModel.acquireReadLock();
      // Only the first selected DOM node is used. An empty selection throws, which is swallowed,
      // and the incoming table is returned.
      org.w3c.dom.Node n = xmlModel.getSelection().getSelectedNodesArray()[0];
      // Any other element name keeps the incoming table.
      if ("AppModuleConfig".equals(n.getNodeName()))
        config = JboConfigFile.getConfiguration(n);
    }
    catch (Exception ex)
    {
      // ignore
    }
    finally
    {
      if (xmlModel != null)
        xmlModel.releaseReadLock();
    }
    return config;
  }
}
