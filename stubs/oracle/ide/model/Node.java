package oracle.ide.model;

import java.net.URL;

/**
 * Stand-in for JDeveloper's Node: a file of the IDE
 */
public class Node implements Element
{
  public Node(URL url)
  {
    this.url = url;
  }

  public URL getURL()
  {
    return url;
  }

  private final URL url;
}
