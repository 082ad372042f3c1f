package oracle.jbo.dt.jdevx.ui;

import java.net.URL;
import java.util.Hashtable;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import oracle.bali.xml.addin.XMLSourceNode;
import oracle.jbo.dt.objects.JboConfigFile;

/**
 * Stand-in for ADF's JdxXcfgNode: a bc4j.xcfg file
 */
public class JdxXcfgNode extends XMLSourceNode
{
  public JdxXcfgNode(URL url) throws Exception
  {
    super(url);
  }

  /**
   * @return the first AppModuleConfig of that application module, or null
   */
  public Configuration getDefaultConfiguration(String am)
  {
    NodeList configs = getModel().getDocument().getElementsByTagName("AppModuleConfig");
    for (int i = 0; i < configs.getLength(); ++i)
    {
      Element config = (Element) configs.item(i);
      if (am.equals(config.getAttribute("ApplicationName")))
        return new Configuration(config);
    }
    return null;
  }

  public static class Configuration
  {
    Configuration(Element element)
    {
      this.element = element;
    }

    public String getAppModuleName()
    {
      return element.getAttribute("ApplicationName");
    }

    public String getConfigName()
    {
      return element.getAttribute("name");
    }

    /**
     * puts the configuration's attributes that the table lacks
     */
    public void setDefaultValues(Hashtable config)
    {
      JboConfigFile.getConfiguration(element).forEach(config::putIfAbsent);
    }

    private final Element element;
  }
}
