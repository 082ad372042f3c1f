package oracle.bc4j.tester.res;

/**
 * Bundle_en
 */
public class Bundle_en extends Bundle
{
}
