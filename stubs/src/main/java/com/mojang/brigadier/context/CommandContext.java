// Stand-in for Brigadier's com.mojang.brigadier.context.CommandContext: the source a command runs as.
package com.mojang.brigadier.context;

public record CommandContext<S>(S getSource) {
}
