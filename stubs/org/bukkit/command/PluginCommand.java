// Stand-in for the Bukkit API: a command declared in plugin.yml, run by the executor the plug-in
// sets; when that returns false the sender is shown the usage line.
package org.bukkit.command;

public final class PluginCommand extends Command {
    private CommandExecutor executor;

    public PluginCommand(String name, String usageMessage) {
        super(name, usageMessage);
    }

    public void setExecutor(CommandExecutor executor) {
        this.executor = executor;
    }

    @Override
    public boolean execute(CommandSender sender, String commandLabel, String[] args) {
        // Unlike Bukkit, no permission check comes first.
        boolean success = executor.onCommand(sender, this, commandLabel, args);
        if (!success && !getUsage().isEmpty()) {
            sender.sendMessage(getUsage().replace("<command>", commandLabel));
        }
        return success;
    }
}
