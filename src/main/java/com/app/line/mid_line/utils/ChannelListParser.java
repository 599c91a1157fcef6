/*
 * Collects each channel's id, not its title, into a new list in input order; an empty input gives
 * an empty result.
 */
package com.app.line.mid_line.utils;

import com.app.line.mid_line.Line_Activities.LinkData;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the channels' names, in order.
 */
public class ChannelListParser {

    public List<String> parse(ArrayList<LinkData> channels) {
        List<String> names = new ArrayList<>();
        for (LinkData channel : channels) {
            names.add(channel.getId());
        }
        return names;
    }
}
