package oracle.ide.model;

import java.net.URL;
import java.util.HashMap;

import oracle.jbo.dt.jdevx.ui.JdxXcfgNode;

/**
 * Stand-in for JDeveloper's NodeFactory: one node a URL
 */
public final class NodeFactory
{
  public static synchronized Node findOrCreate(URL url) throws Exception
  {
    Node node = nodes.get(url.toString());
    if (node == null)
    {
      node = url.getPath().endsWith(".xcfg") ? new JdxXcfgNode(url) : new Node(url);
      nodes.put(url.toString(), node);
    }
    return node;
  }

  private static final HashMap<String, Node> nodes = new HashMap<String, Node>();
}
