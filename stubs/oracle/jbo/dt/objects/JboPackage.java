package oracle.jbo.dt.objects;

/**
 * Stand-in for ADF's JboPackage: the package of a business component
 */
public class JboPackage
{
  public JboConfigFile getConfigFile()
  {
    return new JboConfigFile();
  }
}
