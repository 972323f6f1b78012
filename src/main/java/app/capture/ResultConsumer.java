/*
 * Receives a processing input and, unless its request was aborted, queues a ProcessingTask on the
 * owning stage's executor; an aborted input only has its image closed.
 */
package app.capture;

import app.function.ResultAcceptor;
import androidx.camera.core.Logger;

public final class ResultConsumer implements ResultAcceptor {
    public final int mode;
    public final ProcessingStage owner;

    public ResultConsumer(ProcessingStage owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void accept(Object obj) {
        ProcessingInput input = (ProcessingInput) obj;
        // Mode 0 queues task mode 1; any other mode is the postview path, which logs before
        // closing and otherwise queues task mode 0.
        switch (this.mode) {
            case 0:
                if (input.job.callback.aborted) {
                    input.image.close();
                } else {
                    this.owner.executor.execute(new ProcessingTask(this.owner, input, 1));
                }
                return;
            default:
                if (input.job.callback.aborted) {
                    Logger.d("ProcessingNode", "The postview image is closed due to request aborted");
                    input.image.close();
                } else {
                    this.owner.executor.execute(new ProcessingTask(this.owner, input, 0));
                }
                return;
        }
    }
}
