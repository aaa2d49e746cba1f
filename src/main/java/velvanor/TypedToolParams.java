/*
 * Parameter interface that ParseTool filters and validates its command-line arguments against.
 */
package velvanor;

import opennlp.tools.cmdline.params.TrainingToolParams;

public interface TypedToolParams extends TrainingToolParams{}
