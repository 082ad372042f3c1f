package oracle.jdeveloper.runner;

import oracle.ide.runner.RunProcess;

/**
 * Stand-in for JDeveloper's JRunProcess: the run of a Java process
 */
public class JRunProcess extends RunProcess
{
}
