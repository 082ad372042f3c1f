package oracle.bali.xml.addin;

import java.net.URL;

import javax.xml.parsers.DocumentBuilderFactory;

import oracle.bali.xml.model.XmlModel;
import oracle.ide.Context;
import oracle.ide.model.Node;

/**
 * Stand-in for JDeveloper's XMLSourceNode: an XML file and its model;
 * the node is its own XML context
 */
public class XMLSourceNode extends Node
{
  public XMLSourceNode(URL url) throws Exception
  {
    super(url);
    model = new XmlModel(DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(url.toString()));
  }

  public static XMLSourceNode getXmlContext(Context context)
  {
    return (XMLSourceNode) context.getElement();
  }

  public XmlModel getModel()
  {
    return model;
  }

  private final XmlModel model;
}
