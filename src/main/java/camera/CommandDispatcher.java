package camera;
public class CommandDispatcher { public static final CommandDispatcher INSTANCE = new CommandDispatcher(); public static final CommandDispatcher instance = INSTANCE; }
