// Stand-in for the block library's listener of drawer explorers; the project's explorer calls none.
package edu.mit.blocks.codeblockutil;

public interface ExplorerListener {
}
