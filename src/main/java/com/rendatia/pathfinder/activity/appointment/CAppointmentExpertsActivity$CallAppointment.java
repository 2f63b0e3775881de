package com.rendatia.pathfinder.activity.appointment;
