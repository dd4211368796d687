package dispatch;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;

public class Dispatching {

    public static final CoroutineDispatcher background = Dispatchers.getIO();
}
