package oracle.jbo.dt.objects;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Hashtable;

import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

/**
 * Stand-in for ADF's JboConfigFile: a package's common/bc4j.xcfg
 */
public class JboConfigFile
{
  public static URL getConfigFileURL(JboAppModule appModule) throws MalformedURLException
  {
    return new URL(appModule.getXMLFileURL(), "common/bc4j.xcfg");
  }

  /**
   * @return the configuration element's attributes
   */
  public static Hashtable getConfiguration(Node node)
  {
    Hashtable config = new Hashtable();
    NamedNodeMap attributes = node.getAttributes();
    for (int i = 0; i < attributes.getLength(); ++i)
      config.put(attributes.item(i).getNodeName(), attributes.item(i).getNodeValue());
    return config;
  }
}
