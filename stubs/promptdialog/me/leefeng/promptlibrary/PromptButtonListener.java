// Stand-in for PromptDialog's PromptButtonListener (me.leefeng:promptlibrary is not served by the
// registry).
package me.leefeng.promptlibrary;

public interface PromptButtonListener {
    void onClick(PromptButton button);
}
