package app.proto
