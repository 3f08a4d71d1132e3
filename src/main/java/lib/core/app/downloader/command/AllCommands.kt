package lib.core.app.downloader.command

/** The pause and resume of every download, as the download list imports them. */
typealias PauseAllCommand = app.downloader.command.PauseAllCommand
typealias ResumeAllCommand = app.downloader.command.ResumeAllCommand
